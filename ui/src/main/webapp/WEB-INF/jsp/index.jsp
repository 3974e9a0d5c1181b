<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="sec" uri="http://www.springframework.org/security/tags" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Главная</title>
</head>
<body>
<p>
    <sec:authentication property="principal.lastName"/> <sec:authentication property="principal.firstName"/>
    (<sec:authentication property="principal.username"/>)
    | <a href="<c:url value='/changePassword.html'/>">Сменить пароль</a>
    | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a>
</p>
<h1>Главная</h1>
<%@ include file="messages.jspf" %>
<ul>
    <sec:authorize access="hasRole('ADMIN')">
        <li><a href="<c:url value='/listUsers.html'/>">Пользователи</a></li>
        <li><a href="<c:url value='/createUser.html'/>">Новый пользователь</a></li>
        <li><a href="<c:url value='/adminConsole.html'/>">Настройки системы</a></li>
    </sec:authorize>
    <sec:authorize access="hasRole('OPERATOR')">
        <li><a href="<c:url value='/orgDetails.html'/>">Реквизиты организации</a></li>
        <li><a href="<c:url value='/listServices.html'/>">Услуги</a></li>
        <li><a href="<c:url value='/listTemplates.html'/>">Шаблоны услуг (ГИС ГМП)</a></li>
        <li><a href="<c:url value='/listCharges.html'/>">Начисления</a></li>
    </sec:authorize>
    <sec:authorize access="hasAnyRole('OPERATOR', 'DISPATCHER')">
        <li><a href="<c:url value='/listPayments.html'/>">Платежи</a></li>
        <li><a href="<c:url value='/paymentsId.html'/>">Запрос платежей по идентификаторам</a></li>
    </sec:authorize>
    <li><a href="<c:url value='/changePassword.html'/>">Сменить пароль</a></li>
</ul>
</body>
</html>
