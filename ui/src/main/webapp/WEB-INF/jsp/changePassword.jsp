<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Смена пароля</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Смена пароля</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="passwordChange" method="post" action="${pageContext.request.contextPath}/changePassword.html">
    <p>
        <label>Старый пароль: <form:password path="oldPassword"/></label>
        <form:errors path="oldPassword" cssClass="error"/>
    </p>
    <p>
        <label>Новый пароль: <form:password path="newPassword"/></label>
        <form:errors path="newPassword" cssClass="error"/>
    </p>
    <p>
        <label>Повтор нового пароля: <form:password path="newPasswordCheck"/></label>
        <form:errors path="newPasswordCheck" cssClass="error"/>
    </p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
</body>
</html>
