<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${create ? 'Новый пользователь' : 'Изменение пользователя'}</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listUsers.html">Пользователи</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>${create ? 'Новый пользователь' : 'Изменение пользователя'}</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="user" method="post" action="${ctx}/${create ? 'createUser' : 'editUser'}.html">
    <form:hidden path="guid"/>
    <p><label>Логин: <form:input path="login"/></label> <form:errors path="login" cssClass="error"/></p>
    <p><label>Пароль<c:if test="${not create}"> (пусто — не менять)</c:if>: <form:password path="password"/></label> <form:errors path="password" cssClass="error"/></p>
    <p><label>Фамилия: <form:input path="lastName"/></label> <form:errors path="lastName" cssClass="error"/></p>
    <p><label>Имя: <form:input path="firstName"/></label> <form:errors path="firstName" cssClass="error"/></p>
    <p><label>Отчество: <form:input path="secondName"/></label> <form:errors path="secondName" cssClass="error"/></p>
    <p><label>Роль: <form:select path="role"><form:option value="">—</form:option><form:options items="${roleOptions}"/></form:select></label> <form:errors path="role" cssClass="error"/></p>
    <p><label>Статус: <form:select path="status" items="${statusOptions}"/></label> <form:errors path="status" cssClass="error"/></p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
</body>
</html>
